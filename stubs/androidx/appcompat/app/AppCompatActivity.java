// Stand-in for appcompat AppCompatActivity under its real name: the same implementation as b.b.k.l_2.
package androidx.appcompat.app;

public class AppCompatActivity extends b.b.k.l_2 {
}
