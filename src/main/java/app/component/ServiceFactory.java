/*
 * Builds an AppService from lookups in the given container: the Context, a value taken from
 * another registered component, ServiceConsumer and PlatformInfo entries, and an Executor resolved
 * through the dependencies given at construction.
 */
package app.component;

import android.content.Context;

import app.platform.PlatformInfo;

import j7.e_2;
import j7.v_2;
import j7.w_2;

import java.util.concurrent.Executor;

public final class ServiceFactory implements e_2 {

  public final v_2 dependencies;

  public ServiceFactory(v_2 dependencies) {
    this.dependencies = dependencies;
  }

  @Override
  public final Object a(w_2 container) {
    return new AppService(
        container.get(Context.class),
        container.get(g7.e_2.class).c(),
        container.b(v_2.a(ServiceConsumer.class)),
        container.d(PlatformInfo.class),
        (Executor) container.a(dependencies));
  }
}
