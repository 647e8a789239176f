/*
 * Builds one reel as a sprite over a strip of 18 frames, each scaled to the given frame size. Call
 * load, then create, then the getters.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import slotmachine.Assets;
import slotmachine.SlotCanvas;

public final class Reel
{

	// Six symbols of three frames each, stacked in one strip.
	private static final int FRAMES = 18;
	private Image image;
	private Sprite sprite;
	private int frameWidth;
	private int frameHeight;

	public Reel(SlotCanvas canvas)
	{
	}

	public void load(int i, int frameWidth, int frameHeight) throws IOException
	{
		this.frameWidth = frameWidth;
		this.frameHeight = frameHeight;
		// The strip is one frame wide and 18 frames high, so the sprite's frames run top to
		// bottom.
		image = Assets.scale(Image.createImage("/res/items/reel/" + i + ".png"), frameWidth, frameHeight * FRAMES);
	}

	public void create()
	{
		sprite = new Sprite(image, frameWidth, frameHeight);
	}

	public Sprite getSprite()
	{
		return sprite;
	}

	public int getFrameCount()
	{
		return FRAMES;
	}

	public int[] getFrameSequence()
	{
		// The identity order 0 to 17, the same as the sprite's default order.
		int[] sequence = new int[FRAMES];
		for(int i = 0; i < FRAMES; i++)
		{
			sequence[i] = i;
		}
		return sequence;
	}

}
