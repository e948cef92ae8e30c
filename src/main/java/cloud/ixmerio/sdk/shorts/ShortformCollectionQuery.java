/*
 * Carries the filters for one shortform collection lookup: a collection id, tags with their search
 * operator, brands and skus, all fixed at construction. toLadingData combines them with eSlSid and
 * pageId into an IxmeRioShortformRequiredLandingData.
 */
package cloud.ixmerio.sdk.shorts;

import cloud.ixmerio.sdk.network.request.IxmeRioShortformTagSearchOperator;

import java.util.List;

public class ShortformCollectionQuery {
    private final List<String> brands;
    private final String shortsCollectionId;
    private final List<String> skus;
    private final IxmeRioShortformTagSearchOperator tagSearchOperator;
    private final List<String> tags;

    /**
     * The lists are stored as passed and not copied, so a caller that later changes one also
     * changes what the getters return. No argument is checked for null.
     */
    public ShortformCollectionQuery(String shortsCollectionId, List tags, IxmeRioShortformTagSearchOperator tagSearchOperator, List brands, List skus) {
        super();
        this.shortsCollectionId = shortsCollectionId;
        this.tags = tags;
        this.tagSearchOperator = tagSearchOperator;
        this.brands = brands;
        this.skus = skus;
    }

    public List getBrands() {
        return this.brands;
    }

    public String getShortsCollectionId() {
        return this.shortsCollectionId;
    }

    public List getSkus() {
        return this.skus;
    }

    public IxmeRioShortformTagSearchOperator getTagSearchOperator() {
        return this.tagSearchOperator;
    }

    public List getTags() {
        return this.tags;
    }

    /**
     * Parameters arrive as eSlSid then pageId, but the constructor receives pageId first and
     * eSlSid second, so callers must pass the two Strings in this method's order.
     */
    public final IxmeRioShortformRequiredLandingData toLadingData(String eSlSid, String pageId) {
        return new IxmeRioShortformRequiredLandingData(pageId, eSlSid, this.getShortsCollectionId(), this.getTags(), this.getTagSearchOperator(), this.getBrands(), this.getSkus());
    }
}
