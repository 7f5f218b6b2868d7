/*
 * Makes an aapt-built resource archive and its generated R.java sources trade resource types 1 and
 * 3 within package 0x7f. main copies every zip entry into a .tmp sibling, passing resources.arsc
 * to swapTable and compiled XML to swapXml; these walk the chunk headers and hand each id-bearing
 * slot to swapIdAt or swapValue. The .tmp file then replaces the archive, and a regex pass
 * rewrites the id literals in the sources so both sides use the same numbering. All binary edits
 * overwrite fixed-width fields in place in a little-endian ByteBuffer over the entry's bytes, so
 * no entry changes length.
 */
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Swaps the type ids 0x01 and 0x03 of package 0x7f in an .ap_ made by aapt and in its R.java files.
 * aapt always numbers attr as type 0x01, while androidx/cardview/R.java (kept as it is) holds its
 * attrs as type 0x03. Touched: resources.arsc (type names, typeSpec and type chunks, references in
 * values, bag parents and bag keys) and every compiled XML (resource map and typed values).
 * Arguments: the .ap_ file, the folder of the generated R.java files.
 */
public class SwapAttrType {
    /**
     * Chunk type codes, compared with the first 16-bit field of a chunk header after masking with
     * 0xffff.
     */
    static final int RES_STRING_POOL = 0x0001, RES_TABLE = 0x0002, RES_XML = 0x0003;
    static final int RES_XML_START_ELEMENT = 0x0102, RES_XML_CDATA = 0x0104, RES_XML_RESOURCE_MAP = 0x0180;
    static final int RES_TABLE_PACKAGE = 0x0200, RES_TABLE_TYPE = 0x0201, RES_TABLE_TYPE_SPEC = 0x0202;

    public static void main(String[] args) throws IOException {
        Path apk = Paths.get(args[0]);
        // The copy is written beside the input so that the move after the loop can replace the
        // original in one step.
        Path swapped = Paths.get(args[0] + ".tmp");
        try (ZipFile in = new ZipFile(apk.toFile()); ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(swapped))) {
            for (ZipEntry entry : in.stream().collect(Collectors.toList())) {
                byte[] data;
                try (InputStream stream = in.getInputStream(entry)) {
                    data = stream.readAllBytes();
                }
                // The binary resource format stores every field little-endian.
                ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
                if (entry.getName().equals("resources.arsc")) {
                    swapTable(buffer);
                } else if (entry.getName().endsWith(".xml") && data.length > 8 && buffer.getShort(0) == RES_XML) {
                    swapXml(buffer);
                }
                // A fresh entry carries no stale size or CRC from the input, which would no longer
                // match once a deflated entry is compressed again.
                ZipEntry copy = new ZipEntry(entry.getName());
                copy.setMethod(entry.getMethod());
                // ZipOutputStream needs size, compressed size and CRC before a STORED entry is
                // written; deflated entries get these computed while writing.
                if (entry.getMethod() == ZipEntry.STORED) {
                    CRC32 crc = new CRC32();
                    crc.update(data);
                    copy.setSize(data.length);
                    copy.setCompressedSize(data.length);
                    copy.setCrc(crc.getValue());
                }
                out.putNextEntry(copy);
                out.write(data);
                out.closeEntry();
            }
        }
        Files.move(swapped, apk, java.nio.file.StandardCopyOption.REPLACE_EXISTING);

        // Group 1 is the type digit and group 2 the four entry digits, so 0x7f010004 becomes
        // 0x7f030004 and the reverse; only lowercase hex matches.
        Pattern id = Pattern.compile("0x7f0([13])([0-9a-f]{4})");
        List<Path> sources;
        try (Stream<Path> walk = Files.walk(Paths.get(args[1]))) {
            sources = walk.filter(p -> p.toString().endsWith(".java")).collect(Collectors.toList());
        }
        for (Path source : sources) {
            Matcher m = id.matcher(new String(Files.readAllBytes(source), StandardCharsets.UTF_8));
            StringBuilder text = new StringBuilder();
            while (m.find()) {
                // The replacement holds only hex digits and no '$' or '\', so it needs no quoting
                // for appendReplacement.
                m.appendReplacement(text, "0x7f0" + (m.group(1).equals("1") ? "3" : "1") + m.group(2));
            }
            m.appendTail(text);
            Files.write(source, text.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    static int swapType(int type) {
        // Example: 1 gives 3, 3 gives 1, and 2 or 5 come back unchanged.
        return type == 1 ? 3 : type == 3 ? 1 : type;
    }

    /**
     * The same id with its type swapped, when it is one of package 0x7f.
     */
    static int swapId(int resId) {
        // The unsigned shift isolates the package byte, so ids of other packages, such as
        // 0x01xxxxxx, pass through.
        if ((resId >>> 24) != 0x7f) {
            return resId;
        }
        // The mask keeps package and entry bits, so 0x7f010005 becomes 0x7f030005.
        return (resId & 0xff00ffff) | (swapType((resId >> 16) & 0xff) << 16);
    }

    static void swapIdAt(ByteBuffer b, int offset) {
        b.putInt(offset, swapId(b.getInt(offset)));
    }

    /**
     * A Res_value at offset: references and attributes (plain or dynamic) carry ids.
     */
    static void swapValue(ByteBuffer b, int offset) {
        // A Res_value holds size (2 bytes), a zero byte and the dataType byte, then 4 bytes of
        // data; the four types listed carry a resource id in that data.
        int dataType = b.get(offset + 3) & 0xff;
        if (dataType == 0x01 || dataType == 0x02 || dataType == 0x07 || dataType == 0x08) {
            swapIdAt(b, offset + 4);
        }
    }

    static void swapTable(ByteBuffer b) {
        // The table's total size is at offset 4 and its header size at 2; each child chunk's own
        // size at +4 leads to the next, so string pools are stepped over.
        int end = b.getInt(4);
        for (int chunk = b.getShort(2) & 0xffff; chunk < end; chunk += b.getInt(chunk + 4)) {
            if ((b.getShort(chunk) & 0xffff) == RES_TABLE_PACKAGE) {
                swapPackage(b, chunk);
            }
        }
    }

    static void swapPackage(ByteBuffer b, int pkg) {
        // The package id sits at +8; other packages keep their ids.
        if (b.getInt(pkg + 8) != 0x7f) {
            return;
        }
        // Type names: entry i names type i + 1, so swapping entries 0 and 2 renames types 1 and 3.
        int typeStrings = pkg + b.getInt(pkg + 8 + 4 + 256);
        // The string offsets follow the pool's header; entries 0 and 2 are 4 bytes apart each, at
        // +0 and +8, so the pool must hold at least three type names.
        int offsets = typeStrings + (b.getShort(typeStrings + 2) & 0xffff);
        int first = b.getInt(offsets);
        b.putInt(offsets, b.getInt(offsets + 8));
        b.putInt(offsets + 8, first);

        int end = pkg + b.getInt(pkg + 4);
        // Children begin after the package header and end at the package's own size.
        for (int chunk = pkg + (b.getShort(pkg + 2) & 0xffff); chunk < end; chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk) & 0xffff;
            if (type == RES_TABLE_TYPE_SPEC || type == RES_TABLE_TYPE) {
                // Both typeSpec and type chunks keep their type id in the byte at +8.
                b.put(chunk + 8, (byte) swapType(b.get(chunk + 8) & 0xff));
            }
            if (type == RES_TABLE_TYPE) {
                swapEntries(b, chunk);
            }
        }
    }

    static void swapEntries(ByteBuffer b, int chunk) {
        // entryCount is at +12, entriesStart at +16 counted from the chunk, and the 32-bit offset
        // array follows the header; -1 marks an absent entry.
        int entryCount = b.getInt(chunk + 12);
        int entriesStart = chunk + b.getInt(chunk + 16);
        int offsets = chunk + (b.getShort(chunk + 2) & 0xffff);
        for (int i = 0; i < entryCount; i++) {
            int offset = b.getInt(offsets + 4 * i);
            if (offset == -1) {
                continue;
            }
            int entry = entriesStart + offset;
            int size = b.getShort(entry) & 0xffff;
            // Flag bit 0x0001 marks a bag; a simple entry's Res_value follows its header of size
            // bytes.
            boolean complex = (b.getShort(entry + 2) & 0x0001) != 0;
            if (!complex) {
                swapValue(b, entry + size);
                continue;
            }
            // A bag's parent id sits at +8 and its map count at +12; each 12-byte map is a key id
            // followed by a Res_value.
            swapIdAt(b, entry + 8);
            int count = b.getInt(entry + 12);
            for (int m = 0, map = entry + size; m < count; m++, map += 12) {
                // Bag keys are attr ids, so they need the swap as much as the values.
                swapIdAt(b, map);
                swapValue(b, map + 4);
            }
        }
    }

    static void swapXml(ByteBuffer b) {
        int end = b.getInt(4);
        for (int chunk = b.getShort(2) & 0xffff; chunk < end; chunk += b.getInt(chunk + 4)) {
            int type = b.getShort(chunk) & 0xffff;
            int header = b.getShort(chunk + 2) & 0xffff;
            if (type == RES_XML_RESOURCE_MAP) {
                // The resource map is a plain array of 32-bit ids filling the chunk after its
                // header.
                for (int id = chunk + header; id < chunk + b.getInt(chunk + 4); id += 4) {
                    swapIdAt(b, id);
                }
            } else if (type == RES_XML_START_ELEMENT) {
                // The attribute extension after the node header gives attributeStart (+8),
                // attributeSize (+10) and attributeCount (+12); each attribute's typed value lies
                // 12 bytes in.
                int ext = chunk + header;
                int start = ext + (b.getShort(ext + 8) & 0xffff);
                int size = b.getShort(ext + 10) & 0xffff;
                int count = b.getShort(ext + 12) & 0xffff;
                for (int a = 0; a < count; a++) {
                    swapValue(b, start + a * size + 12);
                }
            } else if (type == RES_XML_CDATA) {
                // A CDATA extension holds a 4-byte string reference, then its typed value.
                swapValue(b, chunk + header + 4);
            }
        }
    }
}
