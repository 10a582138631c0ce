/*
 * Holds a single string resource id as a compile-time int constant.
 */
package unnamed;

public final class StringIds
{
	public static final int mtrl_badge_content_description = 2131689472;
}
