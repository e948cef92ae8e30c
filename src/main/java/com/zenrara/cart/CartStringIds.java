/*
 * Groups integer string resource ids for the cart. The numbered fields hold fixed literal ids. The
 * named fields take their values from the R.string class when this class is initialized.
 */
package com.zenrara.cart;

public abstract class CartStringIds {
   /**
    * Unlike the named fields below, these literal ids do not follow the resource table if it
    * changes, so each must be kept equal to its resource id by hand.
    */
   public static int stringId01 = 2132017310;
   public static int stringId02 = 2132017364;
   public static int stringId03 = 2132017540;
   public static int stringId04 = 2132017541;
   public static int stringId05 = 2132017548;
   public static int stringId06 = 2132017549;
   public static int stringId07 = 2132017629;
   public static int stringId08 = 2132017725;
   public static int stringId09 = 2132017887;
   public static int stringId10 = 2132017889;
   public static int stringId11 = 2132018430;
   public static int stringId12 = 2132018671;
   public static int stringId13 = 2132019195;
   public static int stringId14 = 2132019270;
   public static int stringId15 = 2132019870;
   public static int stringId16 = 2132020065;
   public static int stringId17 = 2132020120;
   public static int stringId18 = 2132020122;
   public static int stringId19 = 2132020366;
   public static int stringId20 = 2132020407;
   public static int stringId21 = 2132020410;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int addToFavorites = R.string.add_to_favorites;
    public static int delete = R.string.delete;
    public static int removeFromFavorites = R.string.remove_from_favorites;
}
