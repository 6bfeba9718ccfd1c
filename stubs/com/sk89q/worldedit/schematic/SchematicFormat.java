// Stand-in for WorldEdit's schematic formats: MCEDIT writes a clipboard's size, origin and
// blocks to a gzip-compressed file and reads them back.
package com.sk89q.worldedit.schematic;

import com.sk89q.worldedit.CuboidClipboard;
import com.sk89q.worldedit.data.DataException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public class SchematicFormat {
    public static final SchematicFormat MCEDIT = new SchematicFormat();

    /**
     * Any existing file is taken as MCEDIT here; WorldEdit checks the file's content instead.
     */
    public static SchematicFormat getFormat(File file) {
        return file.exists() ? MCEDIT : null;
    }

    public void save(CuboidClipboard clipboard, File file) throws IOException, DataException {
        // Raw integers, not WorldEdit's NBT schematic layout.
        try (DataOutputStream out = new DataOutputStream(new BufferedOutputStream(new GZIPOutputStream(new FileOutputStream(file))))) {
            clipboard.write(out);
        }
    }

    public CuboidClipboard load(File file) throws IOException, DataException {
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new GZIPInputStream(new FileInputStream(file))))) {
            return CuboidClipboard.read(in);
        }
    }
}
