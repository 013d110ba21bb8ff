/*
 * Collects implementation class names from every META-INF/services file for a service that the
 * class loader finds, without loading the classes. The result keeps first-seen order.
 */
package com.yd.saas.common.util;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Set;

/** Class names listed in META-INF/services/&lt;service class name&gt; files, as ServiceLoader reads them. */
public class SPILoader {
    public static Iterable<String> loadSPINames(ClassLoader loader, Class<?> service) {
        Set<String> names = new LinkedHashSet<>();
        try {
            Enumeration<URL> files = loader.getResources("META-INF/services/" + service.getName());
            while (files.hasMoreElements()) {
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(files.nextElement().openStream(), StandardCharsets.UTF_8))) {
                    String line;
                    while ((line = reader.readLine()) != null) {
                        // This strips a # comment and the surrounding spaces. Blank lines are
                        // skipped, and the set drops names repeated across files.
                        line = line.replaceAll("#.*", "").trim();
                        if (!line.isEmpty()) names.add(line);
                    }
                }
            }
        } catch (Exception e) {
            // A read failure ends the scan, but the names already found are still returned.
            e.printStackTrace();
        }
        return names;
    }
}
