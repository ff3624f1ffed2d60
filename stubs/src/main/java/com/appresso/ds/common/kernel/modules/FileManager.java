// Stand-in for the adapter host SDK: the host's file system: paths /<mount>/<rest> on a root folder whose sub-folders are the mounts.
package com.appresso.ds.common.kernel.modules;

import com.appresso.ds.common.io.MountInfo;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;

public class FileManager {

	private final Path root;

	/** Host side. */
	public FileManager(File root) {
		this.root = root.toPath().toAbsolutePath().normalize();
	}

	public boolean exists(String path) {
		Path file = resolve(path);
		return file != null && Files.exists(file);
	}

	public void rm(String path) throws IOException {
		Files.deleteIfExists(need(path));
	}

	public void cp(String from, String to) throws IOException {
		Path target = need(to);
		Files.createDirectories(target.getParent());
		Files.copy(need(from), target, StandardCopyOption.REPLACE_EXISTING);
	}

	public InputStream getInputStream(String path) throws IOException {
		return new ByteArrayInputStream(Files.readAllBytes(need(path)));
	}

	public MountInfo[] getMountInfo() {
		File[] folders = root.toFile().listFiles(File::isDirectory);
		if (folders == null) {
			return new MountInfo[0];
		}
		Arrays.sort(folders);
		return Arrays.stream(folders).map(MountInfo::new).toArray(MountInfo[]::new);
	}

	private Path need(String path) throws FileNotFoundException {
		Path file = resolve(path);
		if (file == null) {
			throw new FileNotFoundException("no mount for " + path + " under " + root);
		}
		return file;
	}

	/** The disk file of a path below an existing mount, or null. */
	private Path resolve(String path) {
		Path file = root.resolve(path.replaceFirst("^/+", "")).normalize();
		int depth = root.getNameCount();
		if (!file.startsWith(root) || file.getNameCount() < depth + 2) {
			return null;
		}
		return Files.isDirectory(root.resolve(file.getName(depth))) ? file : null;
	}
}
