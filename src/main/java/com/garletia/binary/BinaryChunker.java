package com.garletia.binary;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class BinaryChunker {

	/**
	 * Splits the stream into chunk files below the temp directory's "chunks" folder.
	 */
	public static String chunkToFile(InputStream in, int chunkSize) throws IOException {
		return chunkToFile(in, chunkSize, System.getProperty("java.io.tmpdir")+File.separator+"chunks");
	}
	
	/**
	 * Splits the stream into chunk files under the given path and returns a JSON
	 * summary with the uuid, chunk count, total size and the list of written files.
	 */
	public static String chunkToFile(InputStream in, int chunkSize, String path) throws IOException {
		int bytesRead = 0, chunks = 0;
		long totalSize = 0;
		List<JSONObject> chunkList = new ArrayList<JSONObject>();
		// Separates chunk sets from different calls sharing one folder.
		String uuid = UUID.randomUUID().toString();
		byte[] chunk = new byte[chunkSize];
		// read may return fewer than chunkSize bytes, so any chunk can be short; an empty stream
		// yields zero chunks and no files.
		while ((bytesRead = in.read(chunk)) != -1) {
			chunks++;
			totalSize += bytesRead;
			File chunkFile = new File(path,
					"chunk_" + uuid + "_" + String.format("%05d", chunks));
			chunkFile.getParentFile().mkdirs();
			System.out.println("**** Writing chunk to file " + chunkFile.getPath());
			JSONObject fileObject = new JSONObject();
			fileObject.put("path", chunkFile.getPath());
			fileObject.put("fileName", chunkFile.getName());
			chunkList.add(fileObject);
			try (FileOutputStream os = new FileOutputStream(chunkFile)) {
				// Trims to bytesRead, so stale bytes from an earlier, longer read are never
				// written.
				os.write(Arrays.copyOf(chunk, bytesRead));
			}
		}
		JSONObject chunkResult = new JSONObject();
		chunkResult.put("uuid", uuid);
		chunkResult.put("chunks", chunks);
		chunkResult.put("size", totalSize);
		chunkResult.put("chunkList", chunkList);
		return chunkResult.toString();
	}
}
