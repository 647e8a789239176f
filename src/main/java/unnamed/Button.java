package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import slotmachine.Assets;
import slotmachine.SlotCanvas;

public final class Button
{

	private SlotCanvas canvas;
	private Image image;
	private Sprite sprite;
	private int top;
	private int spacing;

	public Button(SlotCanvas canvas)
	{
		this.canvas = canvas;
	}

	// Buttons 0 to 2 bet 50, 70 and 100 (frame 0 up, 1 pressed); button 3 shows the bet (frames
	// 0, 1, 2 for 50, 70, 100).
	private static int frames(int i)
	{
		return i < 3 ? 2 : 3;
	}

	/**
	 * The button band takes three spacings of a third of the header height each, just above the
	 * banner: the bet buttons are one spacing high, the bet display all three.
	 */
	public void load(int i, int headerHeight, int bottom) throws IOException
	{
		spacing = headerHeight / 3;
		top = bottom - spacing * 3;
		image = Assets.scale(Image.createImage("/res/items/button/" + i + ".png"), frames(i) * (canvas.screenWidth / 4), i < 3 ? spacing : spacing * 3);
	}

	public void create(int i)
	{
		sprite = new Sprite(image, image.getWidth() / frames(i), image.getHeight());
	}

	public Sprite getSprite()
	{
		return sprite;
	}

	public int getTop()
	{
		return top;
	}

	public int getSpacing()
	{
		return spacing;
	}

	public void paint(Graphics g)
	{
		sprite.paint(g);
	}

}
