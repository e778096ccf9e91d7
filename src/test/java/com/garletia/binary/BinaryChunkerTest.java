/*
 * Checks that BinaryChunker.chunkToFile splits a stream into fixed-size chunk files and returns a
 * JSON summary. The summary carries the chunk count, total size, a uuid and a chunkList of path
 * and fileName entries. The cases cover an explicit output folder, the default temp folder, and
 * empty input.
 */
package com.garletia.binary;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class BinaryChunkerTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void chunksIntoFolder() throws Exception {
		// Ten bytes in chunks of 4 split as 4, 4 and 2, so three chunks are expected.
		byte[] data = "0123456789".getBytes();
		File dir = new File(tmp.getRoot(), "out");
		JSONObject json = new JSONObject(BinaryChunker.chunkToFile(new ByteArrayInputStream(data), 4, dir.getPath()));
		assertEquals(3, json.getInt("chunks"));
		assertEquals(10, json.getLong("size"));
		JSONArray list = json.getJSONArray("chunkList");
		assertEquals(3, list.length());
		ByteArrayOutputStream joined = new ByteArrayOutputStream();
		for (int i = 0; i < 3; i++) {
			File f = new File(list.getJSONObject(i).getString("path"));
			assertEquals(dir, f.getParentFile());
			// Names are expected as chunk_<uuid>_0000N, with N counting up from 1.
			assertEquals("chunk_" + json.getString("uuid") + "_0000" + (i + 1), f.getName());
			assertEquals(f.getName(), list.getJSONObject(i).getString("fileName"));
			joined.write(Files.readAllBytes(f.toPath()));
		}
		// Joining the chunks in list order must give back the input bytes exactly.
		assertArrayEquals(data, joined.toByteArray());
	}

	@Test
	public void chunksIntoTempDir() throws Exception {
		String old = System.getProperty("java.io.tmpdir");
		// The two-argument overload is expected to write under a "chunks" folder in
		// java.io.tmpdir, so it is pointed at the temporary root.
		System.setProperty("java.io.tmpdir", tmp.getRoot().getPath());
		try {
			JSONObject json = new JSONObject(BinaryChunker.chunkToFile(new ByteArrayInputStream(new byte[3]), 4));
			File f = new File(json.getJSONArray("chunkList").getJSONObject(0).getString("path"));
			assertEquals(new File(tmp.getRoot(), "chunks"), f.getParentFile());
			assertTrue(f.isFile());
		} finally {
			// Restored so that later tests see the original temp directory.
			System.setProperty("java.io.tmpdir", old);
		}
	}

	@Test
	public void emptyStreamWritesNothing() throws Exception {
		File dir = new File(tmp.getRoot(), "out");
		JSONObject json = new JSONObject(BinaryChunker.chunkToFile(new ByteArrayInputStream(new byte[0]), 4, dir.getPath()));
		assertEquals(0, json.getInt("chunks"));
		assertEquals(0, json.getLong("size"));
		assertEquals(0, json.getJSONArray("chunkList").length());
		// Empty input must not even create the output folder.
		assertFalse(dir.exists());
	}
}
