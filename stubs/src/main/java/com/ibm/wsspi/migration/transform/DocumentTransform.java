// Stand-in for the application server's migration SPI (com.ibm.wsspi.migration.transform): one named step of
// a migration scenario that the migration tool runs.
package com.ibm.wsspi.migration.transform;

import com.ibm.wsspi.migration.utility.Scenario;

public abstract class DocumentTransform {
   private final Scenario scenario;
   private final String name;

   protected DocumentTransform(final Scenario scenario, final String name) {
      this.scenario = scenario;
      this.name = name;
   }

   public Scenario getScenario() {
      return scenario;
   }

   public String getName() {
      return name;
   }

   /** Does the step's work on the scenario's folders. */
   public abstract void transform() throws Exception;

   public String toString() {
      return getClass().getSimpleName() + "(" + name + ")";
   }
}
