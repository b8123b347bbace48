/*
 * Converts java.net.URI values to and from JSON strings. Reading treats both a JSON null and the
 * literal string "null" as a null URI, and wraps a malformed string's URISyntaxException in
 * JsonIOException. Writing emits the URI's ASCII form, or a JSON null when the value is null.
 */
package unnamed;

import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;

public class UriTypeAdapter extends TypeAdapter {
    @Override
    public final Object read(JsonReader reader) throws IOException {
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        } else {
            try {
                String text = reader.nextString();
                if (text.equals("null")) {
                    return null;
                } else {
                    return new URI(text);
                }
            } catch (URISyntaxException e) {
                throw new JsonIOException(e);
            }
        }
    }

    @Override
    public final void write(JsonWriter writer, Object obj) throws IOException {
        URI uri = (URI) obj;
        writer.value(uri == null ? null : uri.toASCIIString());
    }
}
