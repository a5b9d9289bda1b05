package app.api;

import app.experiment.Experiment;

import java.util.List;

public interface ExperimentApi {

  /**
   * All requested ids travel in the single "ids" value; the Java name is entityIds.
   */
  @vm.f_2("/experiments")
  ej.s_2<sm.u_2<List<Experiment>>> getExperiments(
      @vm.t_2("ids") String entityIds
  );

  @vm.o_2("/experiments/{experimentId}/acknowledgements")
  ej.s_2<sm.u_2<ol.d0_2>> acknowledgeExperiment(
      @vm.s_2("experimentId") String experimentId,
      @vm.a_2 ExperimentAssignmentBody body
  );
}
