/*
 * Builds the sound data in the constructor. It fills static frequencies, the tempo values and
 * seven byte sequences, each decoded from a hex string. If any decoding fails, the exception is
 * caught and a message printed. In that case sequences is left unassigned, while frequencies and
 * the tempos are already set.
 */
package unnamed;

public class SoundBank {
	public static int[] frequencies;
	public static byte[][] sequences;
	public static int tempo;
	public static int defaultTempo;

	public SoundBank() {
		try {
			frequencies = new int[]{523, 587, 659};
			tempo = 1480;
			defaultTempo = 1480;
			byte[] sequence1 = hexToBytes("024A3A5525B9D1C9BC0400D720CAEB268490610A2CAC52428B26D49061082C8C52428B271490A2C9C0AC146A292145918A485164D0920C21459561362485164E89214595A24851662292145958A485164E292145958A485164E292145918A48514690920C51AA2485146A8921451AA2484085146A8920C210214518624851469A000");
			byte[] sequence2 = hexToBytes("024A3A611D85B5953DD995C804002F20CAEA32C490828CD12428A32C490828BC0B352420A288244000");
			byte[] sequence3 = hexToBytes("024A3A5D21A5D12195C9BC0400111ECAEB3103302F031000");
			byte[] sequence4 = hexToBytes("024A3A6121A5D115B995B5E404000F1ECAEB250270230000");
			byte[] sequence5 = hexToBytes("024A3A5D15E1C1B1BD919404000F1ECAEB2702502B0000");
			byte[] sequence6 = hexToBytes("024A3A5915B991A5B99C04001F20CAEA36859241461781981B8198176124174000");
			byte[] sequence7 = hexToBytes("024A3A5D99A5C994C0C0C404002328B25059982C9416660B25059982C941666000");
			sequences = new byte[][]{sequence1, sequence2, sequence3, sequence4, sequence5, sequence6, sequence7};
		} catch (Exception e) {
			System.out.println("Sound not supported");
		}

	}

	/**
	 * Turns each pair of hex characters into one byte, so the string must have an even length. The
	 * cast wraps values above 127: "FF" parses to 255 and is stored as -1. A leading '-' is
	 * rejected explicitly, because Integer.parseInt would otherwise accept a pair like "-5" as a
	 * negative number.
	 */
	private static byte[] hexToBytes(String hex) throws Exception {
		if (hex.length() % 2 != 0) {
			throw new Exception("Must be an even number of hex digits");
		} else {
			byte[] bytes = new byte[hex.length() / 2];

			for(int i = 0; i < bytes.length; ++i) {
				String pair = hex.substring(i * 2, i * 2 + 2);
				if (pair.charAt(0) == '-') {
					throw new Exception("Invalid hex digit: -");
				}

				int value;
				try {
					value = Integer.parseInt(pair, 16);
				} catch (NumberFormatException e) {
					throw new Exception("Invalid hex digits: " + pair);
				}
				bytes[i] = (byte)value;
			}

			return bytes;
		}
	}
}
