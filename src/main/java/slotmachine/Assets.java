package slotmachine;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Assets
{

	// 2 frames: 0 paused, 1 running; it stands bottom left.
	public static Sprite pauseButton;
	// drawn bottom right; a tap on it shows the info screen
	public static Image backImage;

	public static Image scale(Image image, int width, int height)
	{
		int sourceWidth = image.getWidth();
		int sourceHeight = image.getHeight();
		int[] source = new int[sourceWidth * sourceHeight];
		image.getRGB(source, 0, sourceWidth, 0, 0, sourceWidth, sourceHeight);
		int[] target = new int[width * height];
		for(int y = 0; y < height; y++)
		{
			for(int x = 0; x < width; x++)
			{
				target[y * width + x] = source[(y * sourceHeight / height) * sourceWidth + x * sourceWidth / width];
			}
		}
		return Image.createRGBImage(target, width, height, true);
	}

}
