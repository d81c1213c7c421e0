package app.component;

import android.content.Context;

import app.platform.PlatformInfo;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;

import java.util.concurrent.Executor;

public final class ServiceFactory implements ComponentFactory {

  public final Qualified dependencies;

  public ServiceFactory(Qualified dependencies) {
    this.dependencies = dependencies;
  }

  /**
   * Builds one AppService per call with its arguments taken from the container; the executor is
   * fetched with the key passed to the constructor.
   */
  @Override
  public final Object create(ComponentContainer container) {
    return new AppService(
        container.get(Context.class),
        container.get(FirebaseApp.class).getPersistenceKey(),
        container.setOf(Qualified.unqualified(ServiceConsumer.class)),
        container.getProvider(PlatformInfo.class),
        (Executor) container.get(dependencies));
  }
}
