package com.daldevex.web.commons.tables.example;

import java.net.InetSocketAddress;
import java.util.EnumSet;

import javax.servlet.DispatcherType;

import org.apache.wicket.protocol.http.WebApplication;
import org.apache.wicket.protocol.http.WicketFilter;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;

/**
 * The example host: a Wicket application with one page, served by embedded Jetty on localhost.
 * The port is taken from the system property "port", 8080 by default.
 */
public class ExampleApplication extends WebApplication {
    public Class getHomePage() {
        return ExamplePage.class;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server(new InetSocketAddress("localhost",Integer.getInteger("port",8080)));
        ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
        FilterHolder filter = context.addFilter(WicketFilter.class,"/*",EnumSet.of(DispatcherType.REQUEST));
        filter.setInitParameter("applicationClassName",ExampleApplication.class.getName());
        filter.setInitParameter(WicketFilter.FILTER_MAPPING_PARAM,"/*");
        context.addServlet(DefaultServlet.class,"/");
        server.setHandler(context);
        server.start();
        server.join();
    }
}
