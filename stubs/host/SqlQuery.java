// Stand-in for the host's active:sqlQuery service: runs its operand SQL over a HikariCP pool, one
// made per configuration (/config/rdbms), and answers a node for each row with a child for each column.
package host;

import java.sql.*;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.netkernel.layer0.nkf.INKFRequestContext;
import org.netkernel.layer0.representation.IHDSNode;
import org.netkernel.layer0.representation.impl.HDSBuilder;
import org.netkernel.module.standard.endpoint.StandardAccessorImpl;

import com.zaxxer.hikari.*;

public class SqlQuery extends StandardAccessorImpl {
    final Map<String, HikariDataSource> pools = new ConcurrentHashMap<>();

    public SqlQuery() { declareThreadSafe(); }

    public void onSource(INKFRequestContext context) throws Exception {
        IHDSNode rdbms = context.source("arg:configuration", IHDSNode.class).getFirstNode("/config/rdbms");
        HikariDataSource pool = pools.computeIfAbsent(rdbms.toString(), key -> {
            HikariConfig config = new HikariConfig();
            config.setDriverClassName((String) rdbms.getFirstValue("jdbcDriver"));
            config.setJdbcUrl((String) rdbms.getFirstValue("jdbcConnection"));
            config.setMaximumPoolSize(Integer.parseInt((String) rdbms.getFirstValue("poolSize")));
            if ("true".equals(rdbms.getFirstValue("connectionTestOnAcquire"))) {
                config.setConnectionTestQuery((String) rdbms.getFirstValue("connectionTestQuery"));
            }
            config.setUsername((String) rdbms.getFirstValue("user"));
            config.setPassword((String) rdbms.getFirstValue("password"));
            return new HikariDataSource(config);
        });
        HDSBuilder rows = new HDSBuilder();
        try (Connection connection = pool.getConnection();
                ResultSet result = connection.createStatement().executeQuery(context.source("arg:operand", String.class))) {
            while (result.next()) {
                rows.setCursor(rows.getRoot());
                rows.pushNode("row");
                for (int i = 1; i <= result.getMetaData().getColumnCount(); i++) {
                    rows.addNode(result.getMetaData().getColumnLabel(i), result.getObject(i));
                }
            }
        }
        context.createResponseFrom(rows.getRoot());
    }
}
