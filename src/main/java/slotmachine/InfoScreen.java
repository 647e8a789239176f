/*
 * Shows the info page over the whole canvas and handles input while it is the current screen. load
 * scales the page image to the screen size and must run before paint, which draws the page and
 * centred text. A key or tap either quits the MIDlet or returns to the game by setting the shared
 * static SlotCanvas.currentScreen and buttonHeld.
 */
package slotmachine;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

final class InfoScreen
{

	private SlotMachineMania midlet;
	private Image page;
	private int width;
	private int height;

	InfoScreen(SlotMachineMania midlet)
	{
		this.midlet = midlet;
	}

	void load(int width, int height) throws IOException
	{
		this.width = width;
		this.height = height;
		page = Assets.scale(Image.createImage("/res/items/info/info.png"), width, height);
	}

	void paint(Graphics g)
	{
		g.drawImage(page, 0, 0, 0);
		g.setColor(255, 255, 255);
		// Anchor 17 is HCENTER | TOP, so each line is centred on x = width / 2.
		g.drawString("SLOT MACHINE MANIA", width / 2, height / 4, 17);
		g.drawString("Tap or press a key", width / 2, height / 2 - 20, 17);
		g.drawString("to go back to the game.", width / 2, height / 2, 17);
		g.drawString("Right soft key or the corner", width / 2, height / 2 + 30, 17);
		g.drawString("bottom right: quit.", width / 2, height / 2 + 50, 17);
	}

	void handleKey(int keycode)
	{
		// Key code -7 quits, as the page's own text says of the right soft key; every other code
		// resumes.
		if(keycode == -7)
		{
			quit();
		} else
		{
			resume();
		}
	}

	void handlePointer(int x, int y)
	{
		// the corner where the game's back image stands
		if(x > width - Assets.backImage.getWidth() && y > height - Assets.backImage.getHeight())
		{
			quit();
		} else
		{
			resume();
		}
	}

	private void resume()
	{
		SlotCanvas.currentScreen = SlotCanvas.gameScreen;
		SlotCanvas.buttonHeld = true;
	}

	private void quit()
	{
		// destroyApp is called here because notifyDestroyed does not call it.
		midlet.destroyApp(true);
		midlet.notifyDestroyed();
	}

}
