package net.fendevik.addtocart.domain.entities

// Orders packages whose name contains "No Package" before the others.
internal class NoPackageFirstComparator : Comparator<Package> {

    override fun compare(o1: Package, o2: Package): Int {
        // The arguments are swapped, so true comes first, then false, then a null name. For
        // example, "No Package" comes before "Large", and "Large" comes before a package with no
        // name.
        return compareValues(o2.packageName?.contains("No Package"), o1.packageName?.contains("No Package"))
    }
}
