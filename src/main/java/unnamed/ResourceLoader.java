package unnamed;

import java.io.IOException;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import slotmachine.Assets;
import slotmachine.Links;
import slotmachine.SlotCanvas;

public final class ResourceLoader
{

	private SlotCanvas canvas;

	public ResourceLoader(SlotCanvas canvas)
	{
		this.canvas = canvas;
	}

	/**
	 * The pause button (bottom left) and the back image (bottom right) are a tenth of the screen
	 * height square; the banner between them takes two thirds of the width.
	 */
	public void load() throws IOException
	{
		int size = canvas.screenHeight / 10;
		Assets.pauseButton = new Sprite(Assets.scale(Image.createImage("/res/items/control/pause.png"), size * 2, size), size, size);
		Assets.pauseButton.setPosition(0, canvas.screenHeight - size);
		Assets.backImage = Assets.scale(Image.createImage("/res/items/control/back.png"), size, size);
		Links.adImage = Assets.scale(Image.createImage("/res/items/ad/banner.png"), (canvas.screenWidth * 2) / 3, size);
	}

}
