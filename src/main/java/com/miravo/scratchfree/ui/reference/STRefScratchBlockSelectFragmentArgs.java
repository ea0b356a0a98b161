/*
 * Holds the single integer argument that the block-select screen receives through navigation, a
 * category index, and converts it to and from a Bundle under the key ref_scratch_categoryIndex.
 * fromBundle stores 0 when the key is absent, so arguments read from a Bundle always have the
 * index set, and toBundle writes the same default back. The Builder either copies an existing
 * instance's entries or starts empty. build copies the builder's map into a new instance.
 */
package com.miravo.scratchfree.ui.reference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class STRefScratchBlockSelectFragmentArgs implements NavArgs {
  /**
   * Raw map from Bundle key to a boxed Integer, which the getters unbox.
   */
  private final HashMap arguments = new HashMap();

  private STRefScratchBlockSelectFragmentArgs() {
  }

  private STRefScratchBlockSelectFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  public static STRefScratchBlockSelectFragmentArgs fromBundle(@NonNull Bundle bundle) {
    STRefScratchBlockSelectFragmentArgs __result = new STRefScratchBlockSelectFragmentArgs();
    // Sets this class's loader on the Bundle before any value is read, so unparcelling can resolve
    // app classes.
    bundle.setClassLoader(STRefScratchBlockSelectFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("ref_scratch_categoryIndex")) {
      int refScratchCategoryIndex;
      refScratchCategoryIndex = bundle.getInt("ref_scratch_categoryIndex");
      __result.arguments.put("ref_scratch_categoryIndex", refScratchCategoryIndex);
    } else {
      // An absent key defaults to 0; for example, an empty Bundle yields
      // getRefScratchCategoryIndex() == 0.
      __result.arguments.put("ref_scratch_categoryIndex", 0);
    }
    return __result;
  }

  public int getRefScratchCategoryIndex() {
    return (int) arguments.get("ref_scratch_categoryIndex");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("ref_scratch_categoryIndex")) {
      int refScratchCategoryIndex = (int) arguments.get("ref_scratch_categoryIndex");
      __result.putInt("ref_scratch_categoryIndex", refScratchCategoryIndex);
    } else {
      __result.putInt("ref_scratch_categoryIndex", 0);
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    STRefScratchBlockSelectFragmentArgs that = (STRefScratchBlockSelectFragmentArgs) object;
    // Key presence is compared before the value, so two instances differ if only one of them holds
    // the index.
    if (arguments.containsKey("ref_scratch_categoryIndex") != that.arguments.containsKey("ref_scratch_categoryIndex")) {
      return false;
    }
    if (getRefScratchCategoryIndex() != that.getRefScratchCategoryIndex()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // The hash is 31 + index, for example 33 for index 2, which matches equals comparing only the
    // index.
    result = 31 * result + getRefScratchCategoryIndex();
    return result;
  }

  @Override
  public String toString() {
    return "STRefScratchBlockSelectFragmentArgs{" +
        "refScratchCategoryIndex=" + getRefScratchCategoryIndex() +
        "}";
  }

  public static class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(STRefScratchBlockSelectFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder() {
    }

    @NonNull
    public STRefScratchBlockSelectFragmentArgs build() {
      // The constructor copies the builder's map, so setting the index again after build leaves
      // the built args unchanged.
      STRefScratchBlockSelectFragmentArgs result = new STRefScratchBlockSelectFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setRefScratchCategoryIndex(int refScratchCategoryIndex) {
      // Boxes the int into the map; a later call overwrites the earlier value.
      this.arguments.put("ref_scratch_categoryIndex", refScratchCategoryIndex);
      return this;
    }

    public int getRefScratchCategoryIndex() {
      return (int) arguments.get("ref_scratch_categoryIndex");
    }
  }
}
