package de.lorrinia.dronezapper.util;

/**
 * Helper class for generating random numbers in a given range
 */
public class RandomUtil {

	/**
	 * Generates a random float between a given minimum and maximum
	 * @param min the lower limit for the random number
	 * @param max the upper limit for the random number
	 * @return a random value between min and max
	 */
	public static float randomInRange(float min, float max) {
		return (float) Math.random() * (max-min)+min;
	}
}
