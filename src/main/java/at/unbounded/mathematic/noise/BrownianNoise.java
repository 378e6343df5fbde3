package at.unbounded.mathematic.noise;

import at.unbounded.mathematic.geom.Vector2D;
import at.unbounded.mathematic.geom.Vector3D;

/**
 * Noise for modelling Brownian motion.
 */
public final class BrownianNoise implements Noise {

	private final WhiteNoise noise;

	/**
	 * Field initialisers run before the constructor body, so the first weights use these values.
	 */
	private double lacunarity = 2.1379201;
	private double persistence = 0.836281;

	private double[] octaves;
	private double scale;

	/**
	 * Creates 2D/3D noise for modelling Brownian motion (fractional Brownian motion - fBm).
	 *
	 * @param seed
	 *            seed value of hash function
	 */
	public BrownianNoise(long seed) {
		noise = new WhiteNoise(seed);
		octaves = new double[9];

		for (int i = 0; i < octaves.length; i++) {
			// Octave i is weighted lacunarity^(-persistence·i). With the defaults, octave 1 weighs
			// about 0.53.
			octaves[i] = Math.pow(lacunarity, -persistence * i);
		}

		double total = 0.0;

		for (double octave : octaves) {
			total += octave;
		}

		// Dividing by the weight total keeps the weighted sum within the range of the base noise.
		scale = 1.0 / total;
	}

	/**
	 * Get lacunarity.
	 *
	 * @return lacunarity
	 */
	public double getLacunarity() {
		return lacunarity;
	}

	/**
	 * Set lacunarity.
	 *
	 * @param lacunarity
	 *            lacunarity
	 */
	public void setLacunarity(double lacunarity) {
		// Every setter rebuilds the weights and the scale, so settings may be changed in any
		// order.
		this.lacunarity = lacunarity;

		for (int i = 0; i < octaves.length; i++) {
			octaves[i] = Math.pow(lacunarity, -persistence * i);
		}

		double total = 0.0;

		for (double octave : octaves) {
			total += octave;
		}

		scale = 1.0 / total;
	}

	/**
	 * Get persistence.
	 *
	 * @return persistence
	 */
	public double getPersistence() {
		return persistence;
	}

	/**
	 * Set persistence.
	 *
	 * @param persistence
	 *            persistence
	 */
	public void setPersistence(double persistence) {
		this.persistence = persistence;

		for (int i = 0; i < octaves.length; i++) {
			octaves[i] = Math.pow(lacunarity, -persistence * i);
		}

		double total = 0.0;

		for (double octave : octaves) {
			total += octave;
		}

		scale = 1.0 / total;
	}

	/**
	 * Get number of octaves.
	 *
	 * @return octaves
	 */
	public int getOctaves() {
		return octaves.length;
	}

	/**
	 * Set number of octaves.
	 *
	 * @param octaves
	 *            octaves
	 */
	public void setOctaves(int octaves) {
		// A negative count throws NegativeArraySizeException. Zero leaves the total at 0, so scale
		// becomes infinite.
		this.octaves = new double[octaves];

		for (int i = 0; i < octaves; i++) {
			this.octaves[i] = Math.pow(lacunarity, -persistence * i);
		}

		double total = 0.0;

		for (double octave : this.octaves) {
			total += octave;
		}

		scale = 1.0 / total;
	}

	@Override
	public double noise(Vector2D vector) {
		double result = 0.0;

		for (int i = 0; i < octaves.length; i++) {
			result += noise.noise(vector) * octaves[i];

			vector = vector.scale(lacunarity);
		}

		return result * scale;
	}

	@Override
	public double noise(Vector3D vector) {
		double result = 0.0;

		for (int i = 0; i < octaves.length; i++) {
			result += noise.noise(vector) * octaves[i];

			vector = vector.scale(lacunarity);
		}

		return result * scale;
	}
}
