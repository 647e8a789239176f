package slotmachine;

import java.util.TimerTask;

final class GameTimerTask extends TimerTask
{

	private SlotCanvas canvas;

	GameTimerTask(SlotCanvas canvas)
	{
		this.canvas = canvas;
	}

	// paint is the game loop: each repaint is one frame.
	public void run()
	{
		canvas.repaint();
	}

}
