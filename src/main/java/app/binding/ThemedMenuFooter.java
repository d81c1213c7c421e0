/*
 * Value that pairs a menu footer with the colors to draw it in, compared on both parts;
 * buildSections wraps the footer in one before building its view model.
 */
package app.binding;

import java.util.Objects;

import app.api.MenuFooter;

public final class ThemedMenuFooter {
	public ThemedMenuFooter(MenuFooter menuFooter, FooterTheme theme) {
		this.menuFooter = menuFooter;
		this.theme = theme;
	}

	public final MenuFooter menuFooter;
	public final FooterTheme theme;

	@Override
	public final boolean equals(Object other) {
		if (this == other) {
			return true;
		} else if (!(other instanceof ThemedMenuFooter)) {
			return false;
		} else {
			ThemedMenuFooter that = (ThemedMenuFooter) other;
			if (!Objects.equals(this.menuFooter, that.menuFooter)) {
				return false;
			} else {
				return Objects.equals(this.theme, that.theme);
			}
		}
	}


	@Override
	public final int hashCode() {
		int footerHash = this.menuFooter.hashCode();
		// Example: a footer hash of 5 and a theme hash of 1026 give 5*31 + 1026 = 1181.
		return footerHash * 31 + this.theme.hashCode();
	}

	@Override
	public final String toString() {
		return "ThemedMenuFooter(menuFooter=" + this.menuFooter + ", theme=" + this.theme + ")";
	}
}
