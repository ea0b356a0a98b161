/*
 * Builds the navigation action from the block-select screen to the web-view screen, carrying two
 * required strings, htmlUrl and blockName. The private constructor makes the static factory the
 * only way to create the action, and both reject null for either string. Setters may replace
 * either value. getArguments packs both into a Bundle under the same keys that
 * STRefScratchBlockWebViewFragmentArgs.fromBundle requires on the receiving side. getActionId ties
 * the action to its navigation-graph id.
 */
package com.miravo.scratchfree.ui.reference;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.miravo.scratchfree.R;

import java.util.HashMap;

public class STRefScratchBlockSelectFragmentDirections {
  private STRefScratchBlockSelectFragmentDirections() {
  }

  @NonNull
  public static ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview actionNavigationRefScratchBlockSelectToNavigationRefScratchWebview(
      @NonNull String htmlUrl, @NonNull String blockName) {
    return new ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview(htmlUrl, blockName);
  }

  public static class ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview implements NavDirections {
    /**
     * Map from argument key to String; both keys are present after construction, since the
     * constructor puts both and nothing removes them.
     */
    private final HashMap arguments = new HashMap();

    private ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview(
        @NonNull String htmlUrl, @NonNull String blockName) {
      // The null checks run at runtime because @NonNull is only an annotation. A throw here
      // discards the whole object, even though htmlUrl was already stored.
      if (htmlUrl == null) {
        throw new IllegalArgumentException("Argument \"htmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("htmlUrl", htmlUrl);
      if (blockName == null) {
        throw new IllegalArgumentException("Argument \"blockName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("blockName", blockName);
    }

    @NonNull
    public ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview setHtmlUrl(
        @NonNull String htmlUrl) {
      // Replaces the old value after the same null check and returns this, so calls can be
      // chained.
      if (htmlUrl == null) {
        throw new IllegalArgumentException("Argument \"htmlUrl\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("htmlUrl", htmlUrl);
      return this;
    }

    @NonNull
    public ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview setBlockName(
        @NonNull String blockName) {
      if (blockName == null) {
        throw new IllegalArgumentException("Argument \"blockName\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("blockName", blockName);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Keys are written only when present; since the constructor sets both, the Bundle always
      // carries htmlUrl and blockName.
      if (arguments.containsKey("htmlUrl")) {
        String htmlUrl = (String) arguments.get("htmlUrl");
        __result.putString("htmlUrl", htmlUrl);
      }
      if (arguments.containsKey("blockName")) {
        String blockName = (String) arguments.get("blockName");
        __result.putString("blockName", blockName);
      }
      return __result;
    }

    @NonNull
    public String getHtmlUrl() {
      return (String) arguments.get("htmlUrl");
    }

    @NonNull
    public String getBlockName() {
      return (String) arguments.get("blockName");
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
      ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview that = (ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview) object;
      if (arguments.containsKey("htmlUrl") != that.arguments.containsKey("htmlUrl")) {
        return false;
      }
      // Null-safe String comparison, run only after both sides agree on key presence.
      if (getHtmlUrl() != null ? !getHtmlUrl().equals(that.getHtmlUrl()) : that.getHtmlUrl() != null) {
        return false;
      }
      if (arguments.containsKey("blockName") != that.arguments.containsKey("blockName")) {
        return false;
      }
      if (getBlockName() != null ? !getBlockName().equals(that.getBlockName()) : that.getBlockName() != null) {
        return false;
      }
      // The action id is constant for this class, so after the getClass check this comparison
      // never fails.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Folds the fields with multiplier 31 starting from 1: 31*(31*(31 + hash(htmlUrl)) +
      // hash(blockName)) + actionId, with 0 for a null string.
      result = 31 * result + (getHtmlUrl() != null ? getHtmlUrl().hashCode() : 0);
      result = 31 * result + (getBlockName() != null ? getBlockName().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionNavigationRefScratchBlockSelectToNavigationRefScratchWebview(actionId=" + getActionId() + "){"
          + "htmlUrl=" + getHtmlUrl()
          + ", blockName=" + getBlockName()
          + "}";
    }

    @Override
    public int getActionId() {
      // Navigation-graph resource id; NavController.navigate uses it together with getArguments to
      // reach the destination.
      return R.id.action_navigation_ref_scratch_block_select_to_navigation_ref_scratch_webview;
    }
  }
}
