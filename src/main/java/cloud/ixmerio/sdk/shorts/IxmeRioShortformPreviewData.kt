package cloud.ixmerio.sdk.shorts

/**
 * Declares no members; everything comes from IxmeRioShortformRelatedData.
 */
abstract class IxmeRioShortformPreviewData : IxmeRioShortformRelatedData()
