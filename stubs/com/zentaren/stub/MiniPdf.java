/*
 * Part of the stand-in for the app's backend API, which can't be had here.
 * Writes a minimal one-page PDF by hand (Helvetica text, WinAnsi encoding, exact xref offsets),
 * used by ApiStub for the ticket print endpoint.
 */
package com.zentaren.stub;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

final class MiniPdf {
    private static final Charset WIN_ANSI = Charset.forName("windows-1252");

    private MiniPdf() {
    }

    /** One page of 420 x 300 pt; the first line is printed larger, one line per entry. */
    static byte[] page(List<String> lines) {
        StringBuilder text = new StringBuilder("BT\n40 250 Td\n20 TL\n");
        for (int i = 0; i < lines.size(); i++) {
            text.append(i == 0 ? "/F1 16 Tf\n" : "/F1 12 Tf\n");
            text.append('(').append(escape(lines.get(i))).append(") Tj T*\n");
        }
        text.append("ET\n");
        // Characters outside windows-1252 become '?'.
        byte[] content = text.toString().getBytes(WIN_ANSI);

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        write(out, "%PDF-1.4\n");
        out.write(new byte[] {'%', (byte) 0xE2, (byte) 0xE3, (byte) 0xCF, (byte) 0xD3, '\n'}, 0, 6);
        String[] objects = {
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 420 300] "
                + "/Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
        };
        for (int i = 0; i < objects.length; i++) {
            offsets.add(out.size());
            write(out, (i + 1) + " 0 obj\n" + objects[i] + "\nendobj\n");
        }
        offsets.add(out.size());
        write(out, "5 0 obj\n<< /Length " + content.length + " >>\nstream\n");
        out.write(content, 0, content.length);
        write(out, "\nendstream\nendobj\n");

        int xref = out.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n");
        tail.append("0000000000 65535 f \n"); // each xref entry is exactly 20 bytes
        for (int offset : offsets) {
            tail.append(String.format("%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\n");
        tail.append("startxref\n").append(xref).append("\n%%EOF\n");
        write(out, tail.toString());
        return out.toByteArray();
    }

    private static String escape(String s) {
        return s.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")
            .replace('\n', ' ').replace('\r', ' ');
    }

    private static void write(ByteArrayOutputStream out, String s) {
        byte[] b = s.getBytes(WIN_ANSI);
        out.write(b, 0, b.length);
    }
}
