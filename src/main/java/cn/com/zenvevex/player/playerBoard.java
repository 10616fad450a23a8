package cn.com.zenvevex.player;

import cn.com.dorreto.go.board;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Insets;

/**
 * The player's board: over the stones it paints a marker where the teacher points (recorded mouse
 * moves, command 200).
 */
public class playerBoard extends board {
  private float markX = -1;

  private float markY = -1;

  public playerBoard(playerControl thePlayerControl) {
    super(thePlayerControl);
  }

  /**
   * Remembers the pointer's place, given as fractions (0 to 1) of the board square's width.
   */
  public void mousePosition(float x, float y) {
    markX = x;
    markY = y;
  }

  protected void paintComponent(Graphics g) {
    super.paintComponent(g);
    if (markX < 0 || markY < 0) {
      return;
    }
    Insets insets = getInsets();
    int x = insets.left + Math.round(markX * getBoardWidth());
    int y = insets.top + Math.round(markY * getBoardWidth());
    g.setColor(Color.orange);
    g.fillOval(x - 6, y - 6, 12, 12);
    g.setColor(Color.black);
    g.drawOval(x - 6, y - 6, 12, 12);
  }
}
