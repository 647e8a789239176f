/*
 * Holds the header strip as one sprite, scaled from header image i to the full screen width and
 * the given height. load must run before getSprite, getHeight or paint.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import slotmachine.Assets;
import slotmachine.SlotCanvas;

public final class Header
{

	private SlotCanvas canvas;
	private Sprite sprite;

	public Header(SlotCanvas canvas)
	{
		this.canvas = canvas;
	}

	// the header strip across the screen
	public void load(int i, int height) throws IOException
	{
		sprite = new Sprite(Assets.scale(Image.createImage("/res/items/header/" + i + ".png"), canvas.screenWidth, height));
	}

	public Sprite getSprite()
	{
		return sprite;
	}

	public int getHeight()
	{
		return sprite.getHeight();
	}

	public void paint(Graphics g)
	{
		sprite.paint(g);
	}

}
