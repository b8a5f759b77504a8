package viewmodel;

/**
 * The view side of a screen's presenter: the type that a {@code BaseActivity} is bound to.
 */
public interface BaseViewModel {
}
