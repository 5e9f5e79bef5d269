package di;

/** Marks the view-model factories and key providers written in Dagger's generated shape (their members are static). */
public interface InstanceFactory {
}
