// Stand-in for a JSON library's exception under its obfuscated name: the one the JSON stand-ins
// throw for bad text, a missing key or a type mismatch, so every name's catch takes it.
package S3;

public class b_2 extends app.json.JsonException {
    public b_2(String message) {
        super(message);
    }
}
