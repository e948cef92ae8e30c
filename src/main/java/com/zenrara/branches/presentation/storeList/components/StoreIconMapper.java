/*
 * Picks a drawable resource for a store id: five specific ids each get their own icon, and any
 * other id, such as 150, gets the default one.
 */
package com.zenrara.branches.presentation.storeList.components;

import com.zenrara.core.designSystem.DrawableResources;

public abstract class StoreIconMapper {
   public static final int storeIconResource(long storeId) {
      int iconRes;
      if (storeId == 155L) {
         iconRes = DrawableResources.storeIcon155;
      } else if (storeId == 143L) {
         iconRes = DrawableResources.storeIcon143;
      } else if (storeId == 149L) {
         iconRes = DrawableResources.storeIcon149;
      } else if (storeId == 146L) {
         iconRes = DrawableResources.storeIcon146;
      } else if (storeId == 147L) {
         iconRes = DrawableResources.storeIcon147;
      } else {
         iconRes = DrawableResources.storeIconDefault;
      }

      return iconRes;
   }
}
