package org.drarevo.gui.model;

import java.awt.Color;
import java.awt.Graphics;

/**
 *	Represents an Oval object that extends a MyBoundedShape class.
 *
 */
public class MyOval extends MyBoundedShape {
	
	/**
	 * Create a default oval.
	 */
	public MyOval( ) {
		super(); 
	}
	
	/**
	 *	Create an oval with the specified coordinates, color and if it is filled.
	 */	
	public MyOval(int x1, int y1, int x2, int y2, Color col, boolean fill) {
		super(x1, y1, x2, y2, col, fill);
	} 
	
    /**
     * Draw this oval with the specified graphics context.
     */
	public void draw(Graphics g) {
		// The color is set before either branch, so filled and outlined ovals both use this
		// shape's color.
		g.setColor(this.getColor());
		// The oval is drawn inside the bounding box given by the upper-left corner, width and
		// height.
		if (getFill() == true)
			g.fillOval(getUpperLeftX(), getUpperLeftY(), getWidth(), getHeight());
		else g.drawOval(getUpperLeftX(), getUpperLeftY(), getWidth(), getHeight());
	}
	
} // class MyOval
