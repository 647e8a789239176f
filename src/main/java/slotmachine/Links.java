package slotmachine;

import javax.microedition.lcdui.Image;

public final class Links
{

	// the banner drawn centred in the banner band at the bottom
	public static Image adImage;
	// The addresses handed to platformRequest: settings that point at this machine, as no ad
	// network or web page is rebuilt.
	public static String adUrl = "http://localhost/ad";
	public static String linkUrl = "http://localhost/";

}
