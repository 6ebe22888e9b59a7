package org.drarevo.gui.model;

import java.awt.Color;
import java.awt.Graphics;

/**
 *	Represents a Line object that extends a MyShape class.
 *
 */
public class MyLine extends MyShape {

	/**
	 *	Creates a line with the specified coordinates and color.
	 */
	public MyLine(int x1, int y1, int x2, int y2, Color col) {
		super(x1, y1, x2, y2, col);
	}

    /**
     * Draw this line with the specified graphics context.
     */
	public void draw(Graphics g) {
		// The colour stays set on g for anything drawn with it afterwards.
		g.setColor(this.getColor());
		// The line runs between the points in their stored order, so no normalisation is needed.
		g.drawLine(getX1(), getY1(), getX2(), getY2());
	}

} // class MyLine
