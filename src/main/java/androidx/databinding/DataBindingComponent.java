package androidx.databinding;

/**
 * Generated per app by the data binding compiler, not part of databinding-runtime. Every binding
 * adapter of this app is static, so it is empty.
 */
public interface DataBindingComponent {
}
