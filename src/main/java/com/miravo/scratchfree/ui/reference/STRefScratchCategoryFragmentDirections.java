/*
 * Builds the action from the category screen to the block-select screen, carrying an optional
 * category index. The factory takes no arguments and the map starts empty until
 * setRefScratchCategoryIndex fills it. getArguments writes 0 when no index was set, which matches
 * the default that STRefScratchBlockSelectFragmentArgs.fromBundle applies on the receiving side.
 */
package com.miravo.scratchfree.ui.reference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.miravo.scratchfree.R;

import java.util.HashMap;

public class STRefScratchCategoryFragmentDirections {
  private STRefScratchCategoryFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect actionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect(
      ) {
    return new ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect();
  }

  public static class ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect implements NavDirections {
    /**
     * Stays empty until setRefScratchCategoryIndex is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect(
        ) {
    }

    @NonNull
    public ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect setRefScratchCategoryIndex(
        int refScratchCategoryIndex) {
      // Boxes the index into the map, replacing any earlier value, and returns this for chaining.
      this.arguments.put("ref_scratch_categoryIndex", refScratchCategoryIndex);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // A missing index is sent as 0, so the receiver always finds the key.
      if (arguments.containsKey("ref_scratch_categoryIndex")) {
        int refScratchCategoryIndex = (int) arguments.get("ref_scratch_categoryIndex");
        __result.putInt("ref_scratch_categoryIndex", refScratchCategoryIndex);
      } else {
        __result.putInt("ref_scratch_categoryIndex", 0);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public int getRefScratchCategoryIndex() {
      // Unboxes the stored value, which exists only after setRefScratchCategoryIndex. equals,
      // hashCode and toString go through this getter too, so they need the index set as well.
      return (int) arguments.get("ref_scratch_categoryIndex");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect that = (ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect) object;
      if (arguments.containsKey("ref_scratch_categoryIndex") != that.arguments.containsKey("ref_scratch_categoryIndex")) {
        return false;
      }
      // Key presence was already compared, so this compares the two stored ints directly.
      if (getRefScratchCategoryIndex() != that.getRefScratchCategoryIndex()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + getRefScratchCategoryIndex();
      // The index is folded before the action id; for example, index 1 gives 31*(31+1) + actionId
      // = 992 + actionId.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationRefScratchCategoryToNavigationRefScratchBlockSelect(actionId=" + getActionId() + "){"
          + "refScratchCategoryIndex=" + getRefScratchCategoryIndex()
          + "}";
    }

    @Override
    public int getActionId() {
      // Navigation-graph resource id that NavController uses to find the block-select destination.
      return R.id.action_navigation_ref_scratch_category_to_navigation_ref_scratch_block_select;
    }
  }
}
