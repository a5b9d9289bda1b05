/*
 * Decodes any File by wrapping the source file itself in a MemberListAdapter, ignoring the
 * requested width, height and options.
 */
package app.file;

import androidx.annotation.NonNull;

import cache.Options;
import cache.ResourceDecoder;

import java.io.File;

import resource.Disposable;

public class FileLoader implements ResourceDecoder<File, File> {

	@Override
	public Disposable<File> decode(@NonNull File source, int width, int height, @NonNull Options options) {
		return new MemberListAdapter(source);
	}

	@Override
	public boolean handles(@NonNull File source, @NonNull Options options) {
		// No check is made on the file or options, so this decoder accepts every source offered to
		// it.
		return true;
	}
}
