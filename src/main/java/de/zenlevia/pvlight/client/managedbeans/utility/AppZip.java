package de.zenlevia.pvlight.client.managedbeans.utility;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packt ein Verzeichnis in ein ZIP-Archiv.
 */
public final class AppZip {

    private AppZip() {
    }

    /**
     * Packt alle Dateien unter dir (mit Unterverzeichnissen, Pfade relativ zu dir) in ein ZIP.
     *
     * @return das ZIP-Archiv als Stream
     * @throws IOException wenn dir kein lesbares Verzeichnis ist
     */
    public static InputStream zipFolder(String dir) throws IOException {
        Path root = Paths.get(dir);
        List<Path> dateien;
        try (Stream<Path> pfade = Files.walk(root)) {
            dateien = pfade.filter(Files::isRegularFile).sorted().collect(Collectors.toList());
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            for (Path datei : dateien) {
                zip.putNextEntry(new ZipEntry(root.relativize(datei).toString().replace('\\', '/')));
                Files.copy(datei, zip);
                zip.closeEntry();
            }
        }
        return new ByteArrayInputStream(bytes.toByteArray());
    }
}
