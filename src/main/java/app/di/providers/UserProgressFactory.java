/*
 * Dagger factory that produces a UserProgress from five repositories: user, course, awards,
 * payment and preference. The constructor captures the UserProgressModule and one provider per
 * repository. Each get call resolves all five providers and passes them to provideUserProgress in
 * that order, then checks that the result is not null.
 */
package app.di.providers;

import com.talveren.app.domain.AwardsRepository;
import com.talveren.app.domain.CourseRepository;
import com.talveren.app.domain.PaymentRepository;
import com.talveren.app.domain.PreferenceRepository;
import com.talveren.app.domain.UserRepository;
import com.talveren.app.domain.entities.controllers.UserProgress;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserProgressFactory implements Factory {
  public final UserProgressModule module;

  public final Provider<UserRepository> userRepositoryProvider;

  public final Provider<CourseRepository> courseRepositoryProvider;

  public final Provider<AwardsRepository> awardsRepositoryProvider;

  public final Provider<PaymentRepository> paymentRepositoryProvider;

  public final Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Only stores the module and the five providers. Nothing is resolved until get is called, so a
   * failing provider fails only at that point.
   */
  public UserProgressFactory(
      UserProgressModule module,
      Provider<UserRepository> userRepositoryProvider,
      Provider<CourseRepository> courseRepositoryProvider,
      Provider<AwardsRepository> awardsRepositoryProvider,
      Provider<PaymentRepository> paymentRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    this.module = module;
    this.userRepositoryProvider = userRepositoryProvider;
    this.courseRepositoryProvider = courseRepositoryProvider;
    this.awardsRepositoryProvider = awardsRepositoryProvider;
    this.paymentRepositoryProvider = paymentRepositoryProvider;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  /**
   * The five get calls run left to right, so the user repository is resolved first and the
   * preference repository last.
   */
  @Override
  public Object get() {
    UserProgress progress =
        module.provideUserProgress(
            userRepositoryProvider.get(),
            courseRepositoryProvider.get(),
            awardsRepositoryProvider.get(),
            paymentRepositoryProvider.get(),
            preferenceRepositoryProvider.get());
    // A null from the module raises an exception with this message rather than being returned.
    Preconditions.checkNotNull(progress, "Cannot return null from a non-@Nullable @Provides method");
    return progress;
  }
}
