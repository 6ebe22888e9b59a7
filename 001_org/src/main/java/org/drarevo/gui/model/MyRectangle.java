package org.drarevo.gui.model;

import java.awt.Color;
import java.awt.Graphics;

/**
 *	Represents a Rectangle object that extends a MyBoundedShape class.
 *
 */
public class MyRectangle extends MyBoundedShape {

	/**
	 * Create a default rectangle.
	 */
	public MyRectangle( ) {
		super(); 
	}

	/**
	 *	Creates a Rectangle with the specified coordinates, color and if it is filled.
	 */	
	public MyRectangle(int x1, int y1, int x2, int y2, Color col, boolean fill) {
		super(x1, y1, x2, y2, col, fill);
	}

    /**
     * Draw this rectangle with the specified graphics context.
     */
	public void draw(Graphics g) {
		// The color is set before either branch, so filled and outlined rectangles both use this
		// shape's color.
		g.setColor(this.getColor());
		// The upper-left corner, width and height come from the bounded shape, so any corner order
		// passed in gives the same box.
		if (getFill() == true)
			g.fillRect(getUpperLeftX(), getUpperLeftY(), getWidth(), getHeight());
		else g.drawRect(getUpperLeftX(), getUpperLeftY(), getWidth(), getHeight());
	}

} // class MyRectangle
