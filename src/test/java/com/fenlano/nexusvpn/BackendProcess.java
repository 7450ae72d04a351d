package com.fenlano.nexusvpn;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/** The backend stand-in (stubs/backend), started as the README starts it, on a copy of its data. */
class BackendProcess implements AutoCloseable {
    final Path data;
    private final Process process;

    BackendProcess() throws Exception {
        data = Files.createTempDirectory("backend");
        Path source = Path.of("stubs/backend/data");
        try (Stream<Path> files = Files.walk(source)) {
            for (Path file : files.collect(Collectors.toList())) {
                Files.copy(file, data.resolve(source.relativize(file).toString()), StandardCopyOption.REPLACE_EXISTING);
            }
        }
        String java = Path.of(System.getProperty("java.home"), "bin", "java").toString();
        process = new ProcessBuilder(List.of(java, "stubs/backend/Backend.java", "8085", data.toString())).inheritIO().start();
        waitFor(() -> {
            try (Socket socket = new Socket("localhost", 8085)) {
                return true;
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Override
    public void close() throws Exception {
        process.destroy();
        process.waitFor();
    }

    /** Runs the main looper until done holds, for answers that come from other threads. */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 600 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
