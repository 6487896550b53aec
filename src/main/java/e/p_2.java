package e;

import androidx.appcompat.app.AppCompatActivity;

/** The AppCompat activity the current screens extend. */
public class p_2 extends AppCompatActivity {
}
