package org.drarevo.gui.model;

import java.awt.Color;

/**
 *	Represents a shape drawn inside the rectangle of its two points, which may be filled.
 *
 */
public abstract class MyBoundedShape extends MyShape {

	private boolean fill;

	/**
	 * Create a default bounded shape.
	 */
	public MyBoundedShape( ) {
		// Both points are at the origin in black, and fill is false.
		super();
	}

	/**
	 *	Create a bounded shape with the specified coordinates, color and if it is filled.
	 */
	public MyBoundedShape(int x1, int y1, int x2, int y2, Color col, boolean fill) {
		super(x1, y1, x2, y2, col);
		this.fill = fill;
	}

	public boolean getFill() {
		return fill;
	}

	/**
	 * The two points may be stored in any order, so the corner and size are normalised. For
	 * example, (30,10) and (10,40) give corner (10,10), width 20 and height 30.
	 */
	public int getUpperLeftX() {
		return Math.min(getX1(), getX2());
	}

	public int getUpperLeftY() {
		return Math.min(getY1(), getY2());
	}

	public int getWidth() {
		return Math.abs(getX2() - getX1());
	}

	public int getHeight() {
		return Math.abs(getY2() - getY1());
	}

} // class MyBoundedShape
