package com.garletia.binary;

import java.io.FileInputStream;
import java.io.InputStream;

public class ChunkExample {

	/**
	 * Chunks the file named by args[0] into args[1]-byte pieces, under the folder args[2] if given,
	 * and prints the JSON summary.
	 */
	public static void main(String[] args) throws Exception {
		try (InputStream in = new FileInputStream(args[0])) {
			int size = Integer.parseInt(args[1]);
			System.out.println(args.length > 2 ? BinaryChunker.chunkToFile(in, size, args[2])
					: BinaryChunker.chunkToFile(in, size));
		}
	}
}
