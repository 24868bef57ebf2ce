package io.uuddlrlrba.closepixelate;

/**
 * Stand-in for the Close Pixelate library's layer: a grid of shapes that Pixelate draws, built
 * with the calls that ImageEffect makes.
 */
public class PixelateLayer {
    public enum Shape {
        Square, Diamond, Circle
    }

    final Shape shape;
    /** The side of a grid cell, in pixels. */
    float resolution = 16;
    /** The shape's width in pixels; the resolution when not set. */
    float size = -1;
    /** How far the grid is shifted right and down, in pixels. */
    float offset;
    /** The opacity, a fraction; values above 1 count as 1. */
    float alpha = 1;

    private PixelateLayer(Shape shape) {
        this.shape = shape;
    }

    public static class Builder {
        private final PixelateLayer layer;

        public Builder(Shape shape) {
            layer = new PixelateLayer(shape);
        }

        public Builder setResolution(float resolution) {
            layer.resolution = resolution;
            return this;
        }

        public Builder setSize(float size) {
            layer.size = size;
            return this;
        }

        public Builder setOffset(float offset) {
            layer.offset = offset;
            return this;
        }

        public Builder setAlpha(float alpha) {
            layer.alpha = alpha;
            return this;
        }

        public PixelateLayer build() {
            if (layer.size < 0) {
                layer.size = layer.resolution;
            }
            return layer;
        }
    }
}
