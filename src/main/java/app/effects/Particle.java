/*
 * Holds one particle's state in public fields with no methods, so the code that animates a burst
 * reads and writes them directly.
 */
package app.effects;

/**
 * One dot of a burst: where it starts, the arc it flies, and how it looks along the way.
 */
public final class Particle {
    public float x, y, startX, startY;
    public float radius, targetRadius;
    public float peakHeight, distanceX, linearFactor, quadraticFactor;
    public float startOffset, endOffset;
    public float alpha;
    public int color;
}
