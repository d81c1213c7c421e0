/*
 * Value holder for one tab, with an id, a title, a root URL, an icon name and a nav bar image, any
 * of which may be null. equals, hashCode and toString all cover the five fields in the same order.
 * So two TabInfo values with equal fields match in lists and hash sets.
 */
package app.api;

import kotlin.jvm.internal.Intrinsics;

public final class TabInfo {
   public final String id;
   public final String title;
   public final String rootUrl;
   public final String iconName;
   public final String navBarImage;

   public TabInfo(String id, String title, String rootUrl, String iconName, String navBarImage) {
      this.id = id;
      this.title = title;
      this.rootUrl = rootUrl;
      this.iconName = iconName;
      this.navBarImage = navBarImage;
   }

   public String toString() {
      return "TabInfo(id=" + this.id + ", title=" + this.title + ", rootUrl=" + this.rootUrl + ", iconName=" + this.iconName + ", navBarImage=" + this.navBarImage + ")";
   }

   public int hashCode() {
      String field = this.id;
      // Each step adds the field's hash, 0 for null, then multiplies by 31. For example, with only
      // id set to "a" (hash 97) and the rest null, the result is 97 * 31^4 = 89,581,537.
      int result = (field == null ? 0 : field.hashCode()) * 31;
      field = this.title;
      result = (result + (field == null ? 0 : field.hashCode())) * 31;
      field = this.rootUrl;
      result = (result + (field == null ? 0 : field.hashCode())) * 31;
      field = this.iconName;
      result = (result + (field == null ? 0 : field.hashCode())) * 31;
      field = this.navBarImage;
      return result + (field == null ? 0 : field.hashCode());
   }

   public boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof TabInfo)) {
         return false;
      } else {
         TabInfo tabInfo = (TabInfo)other;
         // Fields are compared in declaration order, and the first difference ends the check.
         if (!Intrinsics.areEqual(this.id, ((TabInfo)other).id)) {
            return false;
         } else if (!Intrinsics.areEqual(this.title, tabInfo.title)) {
            return false;
         } else if (!Intrinsics.areEqual(this.rootUrl, tabInfo.rootUrl)) {
            return false;
         } else if (!Intrinsics.areEqual(this.iconName, tabInfo.iconName)) {
            return false;
         } else {
            return Intrinsics.areEqual(this.navBarImage, tabInfo.navBarImage);
         }
      }
   }
}
