package com.fr.graph.g2d.canvas;

/**
 * Stand-in for the maker's CanvasPainter interface.
 */
public interface CanvasPainter {
}
